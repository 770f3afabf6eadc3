/*
 * Declares an empty AppConfig class with no state or behavior.
 */
package appconfig

class AppConfig
