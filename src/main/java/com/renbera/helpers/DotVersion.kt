/*
 * Wraps a version string, kept exactly as given and unparsed.
 */
package com.renbera.helpers

class DotVersion(val version: String)
