/*
 * Builds the five bottom-menu icons with fixed pixel bounds and hands back one of them.
 */
package com.norrolin.petconsumer.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.norrolin.petconsumer.R;
import com.norrolin.petconsumer.utils.DisplayUtil;

public class HomeManager {
	/**
	 * Sizes are given in dp and converted to pixels with the screen density, so the icons keep the
	 * same physical size on every screen. All five drawables are loaded and sized on each call,
	 * but only the one chosen by number is returned. Numbers 1 to 5 select video, message, home,
	 * order and mine in that order; any other number returns null.
	 */
	public static Drawable generateButton(Context context, int number) {
		int width_video = DisplayUtil.dip2px(18f, DisplayUtil.getScreenDensity(context));
		int height_video = DisplayUtil.dip2px(17f, DisplayUtil.getScreenDensity(context));

		int width_msg = DisplayUtil.dip2px(18f, DisplayUtil.getScreenDensity(context));
		int height_msg = DisplayUtil.dip2px(16f, DisplayUtil.getScreenDensity(context));

		int width_home = DisplayUtil.dip2px(18f, DisplayUtil.getScreenDensity(context));
		int height_home = DisplayUtil.dip2px(15f, DisplayUtil.getScreenDensity(context));

		int width_order = DisplayUtil.dip2px(14f, DisplayUtil.getScreenDensity(context));
		int height_order = DisplayUtil.dip2px(16f, DisplayUtil.getScreenDensity(context));

		int width_mine = DisplayUtil.dip2px(14f, DisplayUtil.getScreenDensity(context));
		int height_mine = DisplayUtil.dip2px(16f, DisplayUtil.getScreenDensity(context));

		Drawable one = context.getResources().getDrawable(R.drawable.main_menu_video);
		Drawable two = context.getResources().getDrawable(R.drawable.main_menu_message);
		Drawable three = context.getResources().getDrawable(R.drawable.main_menu_home);
		Drawable four = context.getResources().getDrawable(R.drawable.main_menu_order);
		Drawable five = context.getResources().getDrawable(R.drawable.main_menu_mine);
		// 调用setBounds方法
		one.setBounds(0, 0, width_video, height_video);
		two.setBounds(0, 0, width_msg, height_msg);
		three.setBounds(0, 0, width_home, height_home);
		four.setBounds(0, 0, width_order, height_order);
		five.setBounds(0, 0, width_mine, height_mine);
		switch (number) {
		case 1:
			return one;
		case 2:
			return two;
		case 3:
			return three;
		case 4:
			return four;
		case 5:
			return five;
		default:
			return null;
		}
	}
}
