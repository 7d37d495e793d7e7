package viewutils

/** Child lookup for the hand-built bindings: the same object as views.ViewUtil. */
typealias ViewFinder = views.ViewUtil
