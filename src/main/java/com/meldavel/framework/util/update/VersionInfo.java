/*
 * Empty type passed to the upgrade listener's versionInfo callback.
 */
package com.meldavel.framework.util.update;

public class VersionInfo {
}
