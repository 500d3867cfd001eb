// Stand-in for an unknown library's network client (published under no such name): it holds the Ktor client
// EngineFactory builds it with.
package network

import io.ktor.client.HttpClient

class NetworkClient(val client: HttpClient)
