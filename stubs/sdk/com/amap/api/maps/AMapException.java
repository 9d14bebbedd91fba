// Stand-in for the AMap SDK's AMapException (checked): declared by the offline map calls.
package com.amap.api.maps;

public class AMapException extends Exception {
}
