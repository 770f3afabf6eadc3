/*
 * An IOException subtype for text that failed to parse.
 */
package common

import java.io.IOException

class ParseError(message: String) : IOException(message)
