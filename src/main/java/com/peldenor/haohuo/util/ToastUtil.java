/*
 * Shows toasts in two ways. Most methods reuse one static Toast and only swap its text and
 * duration, so a new message replaces the one on screen. showNewLongToast and the context-free
 * showShortToast make a fresh Toast each time, so those queue one behind another.
 */
package com.peldenor.haohuo.util;

import android.content.Context;
import android.widget.Toast;

import com.peldenor.haohuo.app.ClientApplication;

/**
 * Toast 工具类, 部分方法复用同一个 Toast 实例
 */
public class ToastUtil {
	private static Toast toast = null;

	public static void showShortToast(Context context, CharSequence text) {
		if (toast == null) {
			// The shared Toast keeps the context from this first call; contexts passed on later
			// calls are ignored.
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public static void showLongToast(CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(ClientApplication.getAppContext(), text, Toast.LENGTH_LONG);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.show();
	}

	public static void showLongToast(Context context, CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.show();
	}

	public static void showNewLongToast(CharSequence text) {
		Toast.makeText(ClientApplication.getAppContext(), text, Toast.LENGTH_LONG).show();
	}

	public static void showShortToast(CharSequence text) {
		Toast.makeText(ClientApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
	}
}
