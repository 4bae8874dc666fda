/*
 * Static helpers that turn the codes stored for pets and users into Chinese display strings and
 * back, covering pet size, birth control and sex. They also build the tag list shown for a pet and
 * check service items for a visit flag. Each mapper and its reverse agree only on the listed
 * values; other input falls through to a fixed default.
 */
package com.norrolin.petconsumer.manager;

import com.norrolin.petconsumer.entity.FlowLayoutItem;
import com.norrolin.petconsumer.entity.PetEntity;
import com.norrolin.petconsumer.entity.ServiceContentEntity;
import com.norrolin.petconsumer.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConstantManager {

	// 宠物体型格式化
	public static String getPetShape(int index) {
		// Index 1 gives "大" and 2 gives "中". Any other index, including 3, gives "小".
		if (index == 1) {
			return "大";
		} else if (index == 2) {
			return "中";
		} else if (index == 3) {
			return "小";
		} else {
			return "小";
		}
	}

	// 宠物体型格式化
	public static int getPetType(String type) {
		// This is the reverse of getPetShape, starting from 1. Anything other than "中" or "小",
		// including null, returns 1. So a round trip holds only for indexes 1 to 3: getPetShape(5)
		// is "小", which comes back as 3.
		int temp = 1;
		if ("中".equals(type)) {
			temp = 2;
		} else if ("小".equals(type)) {
			temp = 3;
		}
		return temp;
	}

	// 节育格式化
	public static String getControl(String type) {
		// Only the code "2" means no; null or any other code shows "是".
		if ("2".equals(type)) {
			return "否";
		} else {
			return "是";
		}
	}

	// 节育格式化
	public static int getControlType(String type) {
		// Only "否" maps to 2. Every other string, null included, maps to 1, matching getControl's
		// default.
		int temp = 1;
		if ("否".equals(type)) {
			temp = 2;
		}
		return temp;
	}

	// 雌雄
	public static String getSex(String type) {
		if ("1".equals(type)) {
			return "GG";
		} else {
			return "MM";
		}
	}

	/**
	 * Reverse of getSex: "GG" gives "1" and anything else gives "2".
	 */
	public static String getSexType(String sex) {
		if ("GG".equals(sex)) {
			return "1";
		} else {
			return "2";
		}
	}

	// 用户性别
	public static String getUserSex(String type) {
		if ("1".equals(type)) {
			return "男";
		} else {
			return "女";
		}
	}

	/**
	 * Reverse of getUserSex: "男" gives "1" and any other value gives "2".
	 */
	public static String getUserSexType(String sex) {
		if ("男".equals(sex)) {
			return "1";
		} else {
			return "2";
		}
	}

	/**
	 * Each tag's position identifies its kind: 0 breed, 1 weight, 2 age, 3 sterilised, 4 not
	 * sterilised. Every tag carries the pet's id. A null pet gives an empty list. Otherwise the
	 * age tag and exactly one of positions 3 or 4 are always present.
	 */
	public static List<FlowLayoutItem> getPetLables(PetEntity pet) {
		List<FlowLayoutItem> list = new ArrayList<FlowLayoutItem>();
		if (pet != null) {
			if (!StringUtil.isEmpty(pet.getBreed())) {
				FlowLayoutItem item = new FlowLayoutItem();
				item.setPosition(0);
				item.setItemId(pet.getId());
				item.setName(pet.getBreed());
				list.add(item);
			}
			if (!StringUtil.isEmpty(pet.getWeight())) {
				FlowLayoutItem item = new FlowLayoutItem();
				item.setPosition(1);
				item.setItemId(pet.getId());
				item.setName(pet.getWeight() + "公斤");
				list.add(item);
			}
			String str = "";
			// A positive age is used as is, so "3" becomes "3岁". An empty or non-positive age
			// becomes "0", so "-1" shows "0岁".
			if (!StringUtil.isEmpty(pet.getAge()) && Integer.parseInt(pet.getAge()) > 0) {
				str = pet.getAge();
			} else {
				str = "0";
			}
			FlowLayoutItem item = new FlowLayoutItem();
			item.setPosition(2);
			item.setItemId(pet.getId());
			item.setName(str + "岁");
			list.add(item);
			// Only the code "1" counts as sterilised; anything else, null included, gets the
			// position 4 tag.
			if ("1".equals(pet.getBirthControl())) {
				FlowLayoutItem controlItem = new FlowLayoutItem();
				controlItem.setPosition(3);
				controlItem.setItemId(pet.getId());
				controlItem.setName("已节育");
				list.add(controlItem);
			} else {
				FlowLayoutItem controlItem = new FlowLayoutItem();
				controlItem.setPosition(4);
				controlItem.setItemId(pet.getId());
				controlItem.setName("未节育");
				list.add(controlItem);
			}
		}
		return list;
	}

	/**
	 * Returns true as soon as any non-null entry has isVisit "1". A null or empty list returns
	 * false.
	 */
	public static boolean hasVisitItem(List<ServiceContentEntity> petServiceContentEntities) {
		boolean flag = false;
		if (petServiceContentEntities != null && petServiceContentEntities.size() != 0) {
			for (ServiceContentEntity ent : petServiceContentEntities) {
				if (ent != null) {
					if ("1".equals(ent.getIsVisit())) {
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}
}
