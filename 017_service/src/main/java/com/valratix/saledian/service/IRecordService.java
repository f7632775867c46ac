/*
 * Declares record queries that return result maps. One lists allocation and withdrawal records in
 * a time range, with paging passed as strings. The other finds withdrawal records by log number
 * and a date range.
 */
package com.valratix.saledian.service;

import java.util.HashMap;

public interface IRecordService {
  HashMap<String, Object> allocateAndWithdrawRecordByTime(String startTime, String endTime, String thirdCustId, String custAcctId, String pageNo,
      String pageSize);

  HashMap<String, Object> searchWithdrawRecord(String thirdLogNo, String startDate, String endDate);
}
