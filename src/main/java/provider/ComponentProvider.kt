/*
 * A marker interface with no members of its own.
 */
package provider

interface ComponentProvider
