package datasource

import java.io.IOException

/** Cleartext or permission denied. */
class AccessDenied(message: String) : IOException(message)

/** 2008: the read position is out of range. */
class DataSourceError(val reason: Int) : IOException("Data source error $reason")
