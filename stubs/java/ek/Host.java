// Stand-in for an obfuscated class of a library compiled into the app (type only).
package ek;

public class Host {
}
