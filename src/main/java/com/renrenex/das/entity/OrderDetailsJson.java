/*
 * Extends BaseJson with a nested Result that pairs one Order header with its list of OrderItem
 * lines. Result.Order keeps the order's ID, number, creation time, shop, total, receiver mobile
 * and addresses as strings, plus four int status fields. Everything is set and read through plain
 * accessors, and no field is checked or derived from another.
 */
package com.renrenex.das.entity;

import java.util.List;

public class OrderDetailsJson extends BaseJson {
	private Result result;

	public void setResult(Result result) {
		this.result = result;
	}

	public Result getResult() {
		return result;
	}

	public static class Result {
		private Order order;
		/**
		 * Unlike the other fields this list is public, so it can be read or replaced directly as
		 * well as through getItem and setItem.
		 */
		public List<OrderItem> item;

		public void setOrder(Order order) {
			this.order = order;
		}

		public Order getOrder() {
			return order;
		}

		public void setItem(List<OrderItem> item) {
			this.item = item;
		}

		public List<OrderItem> getItem() {
			return item;
		}

		/**
		 * The order header nested inside Result; it holds no reference back to the item list.
		 */
		public static class Order {
			private String ID;
			private String CreateTime;
			private String No;
			private String ShopName;
			private String ShopID;
			/**
			 * The total is kept as a string, so any arithmetic on it needs the caller to parse it
			 * first.
			 */
			private String Sum;
			/**
			 * These four int fields start at 0 and change only when their setters are called; the
			 * class itself gives no meaning to particular values.
			 */
			private int IsShopAccepted;
			private int IsGoToUser;
			private int IsFinished;
			private int IsPayed;
			private String ReceiverMobile;
			private String Address;
			private String SubAddress;

			public void setReceiverMobile(String receiverMobile) {
				ReceiverMobile = receiverMobile;
			}

			public String getReceiverMobile() {
				return ReceiverMobile;
			}

			public void setAddress(String address) {
				Address = address;
			}

			public void setSubAddress(String subAddress) {
				SubAddress = subAddress;
			}

			public String getAddress() {
				return Address;
			}

			public String getSubAddress() {
				return SubAddress;
			}

			public void setID(String ID) {
				this.ID = ID;
			}

			public void setCreateTime(String createTime) {
				CreateTime = createTime;
			}

			public void setNo(String no) {
				No = no;
			}

			public void setShopName(String shopName) {
				ShopName = shopName;
			}

			public void setShopID(String shopID) {
				ShopID = shopID;
			}

			public void setSum(String sum) {
				Sum = sum;
			}

			public void setIsShopAccepted(int isShopAccepted) {
				IsShopAccepted = isShopAccepted;
			}

			public void setIsGoToUser(int isGoToUser) {
				IsGoToUser = isGoToUser;
			}

			public void setIsFinished(int isFinished) {
				IsFinished = isFinished;
			}

			public String getID() {
				return ID;
			}

			public String getCreateTime() {
				return CreateTime;
			}

			public String getNo() {
				return No;
			}

			public String getShopName() {
				return ShopName;
			}

			public String getShopID() {
				return ShopID;
			}

			public String getSum() {
				return Sum;
			}

			public int getIsShopAccepted() {
				return IsShopAccepted;
			}

			public int getIsGoToUser() {
				return IsGoToUser;
			}

			public int getIsFinished() {
				return IsFinished;
			}

			public void setIsPayed(int isPayed) {
				IsPayed = isPayed;
			}

			public int getIsPayed() {
				return IsPayed;
			}

		}
	}

}
