// Stand-in for TrueTime's invalid-NTP-response exception.
package b3

import java.io.IOException

class w0_2 : IOException {
    constructor(message: String) : super(message)
    constructor(format: String, property: String, actual: Float, expected: Float) : super(String.format(format, property, actual, expected))
}
