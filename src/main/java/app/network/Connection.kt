package app.network

/** The read-aloud service's open connection is an OkHttp websocket. */
typealias Connection = okhttp3.WebSocket
