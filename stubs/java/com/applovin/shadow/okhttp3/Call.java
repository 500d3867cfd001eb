// Stand-in for OkHttp's Call as shaded into the AppLovin SDK (not used here, see the README): type only.
package com.applovin.shadow.okhttp3;

public interface Call {
}
