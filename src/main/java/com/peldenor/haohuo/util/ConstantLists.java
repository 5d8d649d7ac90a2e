/*
 * Holds four fixed lists of display labels for freight listings: sender types, goods categories,
 * transport modes and vehicle types. A static block fills them once, in the order shown. The
 * fields are final but the lists are plain ArrayLists, so a change made by any caller is seen by
 * every other user.
 */
package com.peldenor.haohuo.util;

import java.util.ArrayList;

public class ConstantLists {
	public static final ArrayList<String> senderTypes = new ArrayList<String>();
	public static final ArrayList<String> vehicleTypes = new ArrayList<String>();
	public static final ArrayList<String> goodsCategories = new ArrayList<String>();
	public static final ArrayList<String> transportModes = new ArrayList<String>();
	static {
        // Seven sender kinds, from manufacturer through freight forwarder to individual.
        senderTypes.add("厂家");
        senderTypes.add("商户");
        senderTypes.add("物流公司");
        senderTypes.add("专线");
        senderTypes.add("货代");
        senderTypes.add("信息部");
        senderTypes.add("个人");

        // Twenty goods categories; the last one means "other" and catches the rest.
        goodsCategories.add("矿产原料");
        goodsCategories.add("机械设备");
        goodsCategories.add("家具木材");
        goodsCategories.add("建材钢材");
        goodsCategories.add("食品生鲜");
        goodsCategories.add("家畜家禽");
        goodsCategories.add("纺织皮具");
        goodsCategories.add("石油化工");
        goodsCategories.add("塑料橡胶");
        goodsCategories.add("药品药材");
        goodsCategories.add("金属制品");
        goodsCategories.add("家电数码");
        goodsCategories.add("日用消费");
        goodsCategories.add("艺术收藏");
        goodsCategories.add("生活用品");
        goodsCategories.add("贵重物品");
        goodsCategories.add("器材车辆");
        goodsCategories.add("农特产品");
        goodsCategories.add("危险品");
        goodsCategories.add("其他");

        // Five transport modes, from long-haul to house moving.
        transportModes.add("长途车");
        transportModes.add("短途车");
        transportModes.add("提配车");
        transportModes.add("同城车");
        transportModes.add("搬家车");
        
        // Eleven vehicle types, led by the entry meaning any type.
        vehicleTypes.add("车型不限");
        vehicleTypes.add("三轮车");
        vehicleTypes.add("面包车");
        vehicleTypes.add("厢式车");
        vehicleTypes.add("平板车");
        vehicleTypes.add("高低板车");
        vehicleTypes.add("高栏车");
        vehicleTypes.add("冷藏车");
        vehicleTypes.add("危险品车");
        vehicleTypes.add("大件车");
        vehicleTypes.add("集装箱车");
	}
}
