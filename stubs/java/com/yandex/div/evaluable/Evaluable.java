// Stand-in for DivKit (com.yandex.div, not served): an expression (type only).
package com.yandex.div.evaluable;

public abstract class Evaluable {
}
