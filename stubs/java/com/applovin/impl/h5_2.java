// Stand-in for an obfuscated AppLovin SDK class (internal, in no public API): type only.
package com.applovin.impl;

public class h5_2 {
}
