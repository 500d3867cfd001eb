// Stand-in for Kotlin's NoWhenBranchMatchedException under the name BitmapDecodeTask uses (a renamed copy, not served).
package mm

class m_2 : NoWhenBranchMatchedException()
