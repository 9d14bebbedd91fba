/*
 * Declares permission name strings as constants in a nested permission class.
 */
package com.dalrolix.furong;

public final class Manifest {
	
    public static final class permission {
        public static final String busdata = "com.dalrolix.furong.busdata";
        
        public static final String lingshui = "getui.permission.GetuiService.com.dalrolix.furong.lingshui";
        
        
    }
}
