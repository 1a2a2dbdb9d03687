package com.m3.app.android.service;

/**
 * ログインエラーを示す例外
 */
public class LoginException extends Exception {
}
