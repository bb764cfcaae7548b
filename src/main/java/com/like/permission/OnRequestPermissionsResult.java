/*
 * Result callback carrying a request code with parallel arrays of permission names and grant
 * results.
 */
package com.like.permission;

/**
 * 权限请求的回调结果
 */
public interface OnRequestPermissionsResult {
    void result(int requestCode, String permissions[], int[] grantResults);
}
