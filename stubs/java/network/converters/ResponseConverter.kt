// Stand-in for a Retrofit-style converter interface under an unknown library's name (not served); only the member called.
package network.converters

interface ResponseConverter<F, T> {
    fun convert(value: F): T
}
