// Stand-in for a library's state holder under the name app/session/ProviderThunk uses (not served);
// only the field it reads.
package state

class StateHolder(@JvmField val current: Current) {
    class Current(@JvmField val value: Any?)
}
