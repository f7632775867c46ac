/*
 * Stores and queries orders for club services in tp_lifecircle_club_service_order. Orders are
 * keyed by order number, user or service, and their status is changed by order number. Counts per
 * user, per service and per user and service back the read side.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleClubServiceOrder;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface LifecircleClubServiceOrderMapperExt extends LifecircleClubServiceOrderMapper{

	 public int insertClubServiceOrder(LifecircleClubServiceOrder clubServOrder);
	 
	 /**
	  * Each row comes back as a HashMap from column label to value rather than as an order object.
	  */
	 public List<HashMap<String, Object>> getServicesOrdersByUserid(@Param("uid")Integer uid, @Param("status")Integer status);
	 
	 public int countOrderByStatus(@Param("uid")Integer uid,@Param("status") Integer status);
	 
	 public LifecircleClubServiceOrder selectOrderByOrderSn(@Param("orderSn")String orderSn,@Param("uid") Integer userId);
	 
	 public int updateStatus(@Param("orderSn")String orderSn, @Param("refund_time")Integer refundTime);
	 
	 int updateStatusByOrderSn(@Param("orderSn")String orderSn,@Param("status") Byte status);
	 
	 public int countByServiceidAndUserid(@Param("serciceId")int serviceId, @Param("userId")int userId);

	/**
	 * Counts only orders with status 0 or 1 for the service. Orders in any other status are left
	 * out, so a service with two such orders and one other order gives 2.
	 */
	@Select("select count(*) from tp_lifecircle_club_service_order where service_id = #{serviceId} and status in (0,1)")
	public int countByServiceId(@Param("serviceId") int serviceId);


}
