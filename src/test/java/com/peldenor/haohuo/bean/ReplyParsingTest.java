/*
 * Feeds fastjson JSON in the shapes the server replies with, then reads the result through the
 * bean getters the screens use. List replies wrap their rows in a "results" array, parsed through
 * each bean's wrapper class. Goods and car rows are also round-tripped through toJson() to check
 * the stored row form. Call records carry a nested "objective", which is goods on the carrier side
 * and a car on the shipper side. This is plain JUnit with no Android runtime.
 */
package com.peldenor.haohuo.bean;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.peldenor.haohuo.bean.events.CarrierCallHistoryEvent;
import com.peldenor.haohuo.bean.events.ShipperCallHistoryEvent;

import org.junit.Test;

/** Replies as the server sends them (list replies after decryption), read the way the screens read them. */
public class ReplyParsingTest {

	@Test
	public void goodsListAndItsEncodedForm() {
		String reply = "{\"results\":[{\"_id\":\"g1\",\"shipper_id\":\"s1\",\"shipper_name\":\"王\",\"shipper_phone\":\"138\","
				+ "\"place_start\":\"上海\",\"place_end\":\"北京\",\"goods_bright_spot\":\"A|B|\",\"is_v\":\"1\",\"category\":\"0\"}]}";
		// The wrapper class maps "results" to a list; only its first row is checked.
		ShipperGoodsInfo g = JSON.parseObject(reply, ShipperGoodsInfo.GoodsInfos.class).getResults().get(0);
		assertEquals("g1", g.get_id());
		assertEquals("s1", g.getShipper_id());
		assertEquals("138", g.getShipper_phone());
		assertEquals("上海", g.getPlace_start());
		assertEquals("A|B|", g.getGoods_bright_spot());
		// the row json saved by ShipperGoodsDao reads back with its _id
		assertEquals("g1", JSON.parseObject(g.toJson(), ShipperGoodsInfo.class).get_id());
		// The encoded form keeps "results" as a plain string; '+', '/' and '=' must come through
		// unchanged.
		assertEquals("x+y/z=", JSON.parseObject("{\"results\":\"x+y/z=\"}", EncodedData.class).getResults());
	}

	@Test
	public void carList() {
		String reply = "{\"results\":[{\"_id\":\"c1\",\"carrier_id\":\"r1\",\"carrier_name\":\"李\",\"carrier_phone\":\"139\","
				+ "\"carrier_role\":\"司机\",\"car_type\":\"厢式\",\"car_length\":\"9.6米\",\"car_bright_spot\":\"A|B|\",\"is_v\":\"0\"}]}";
		CarrierCarInfo c = JSON.parseObject(reply, CarrierCarInfo.CarInfos.class).getResults().get(0);
		assertEquals("c1", c.get_id());
		assertEquals("r1", c.getCarrier_id());
		assertEquals("139", c.getCarrier_phone());
		assertEquals("9.6米", c.getCar_length());
		// Reading toJson() back as a single bean must keep both the id and the name.
		CarrierCarInfo row = JSON.parseObject(c.toJson(), CarrierCarInfo.class);
		assertEquals("c1", row.get_id());
		assertEquals("李", row.getCarrier_name());
	}

	@Test
	public void callRecordsWithObjective() {
		String carrierSide = "{\"results\":[{\"_id\":\"d1\",\"counterparty_id\":\"s1\",\"sponser_name\":\"李\",\"sponser_phone\":\"139\","
				+ "\"sponser_role\":\"carrier\",\"objective_id\":\"g1\",\"objective\":{\"_id\":\"g1\",\"goods_type\":\"钢材\"}}]}";
		CarrierCalled called = JSON.parseObject(carrierSide, CarrierCallHistoryEvent.class).getResults().get(0);
		assertEquals("d1", called.get_id());
		assertEquals("s1", called.getCounterparty_id());
		assertEquals("李", called.getSponser_name());
		assertEquals("139", called.getSponser_phone());
		// On the carrier side the nested objective parses as goods, so getGoods_type() is filled.
		assertEquals("g1", called.getObjective().get_id());
		assertEquals("钢材", called.getObjective().getGoods_type());
		String shipperSide = "{\"results\":[{\"_id\":\"d2\",\"sponser_role\":\"shipper\",\"objective\":{\"_id\":\"c1\",\"carrier_phone\":\"139\"}}]}";
		// On the shipper side the same key parses as a car, read here through getCarrier_phone().
		assertEquals("139", JSON.parseObject(shipperSide, ShipperCallHistoryEvent.class).getResults().get(0).getObjective().getCarrier_phone());
	}
}
