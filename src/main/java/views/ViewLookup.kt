package views

/** Child lookup for the hand-built bindings under the name some screens import it by. */
typealias ViewLookup = ViewUtil
