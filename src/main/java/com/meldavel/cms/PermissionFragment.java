package com.meldavel.cms;

/**
 * Page base of the lease and monitor list screens. The permission asking it stands for
 * (setPermissions/requestPermission and the settings dialog) is the one BaseFragment holds.
 */
public class PermissionFragment extends BaseFragment {
}
