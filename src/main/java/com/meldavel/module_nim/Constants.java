/*
 * Holds two string constants for use anywhere in the module.
 */
package com.meldavel.module_nim;

public interface Constants {
    String BHJ_0000001 = "bhj_0000001";

    String BHJ_0000002 = "bhj_0000002";
}
