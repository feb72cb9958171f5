/*
 * Supplies the map from data-source name to SqlMapClient that BaseDaoImpl resolves against, plus
 * two CommonsVObj list lookups taking a checkbox flag and checked values.
 */
package com.melnovio.base;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.melnovio.base.vo.CommonsVObj;

import java.util.List;
import java.util.Map;

public interface CommonBean
{
  public Map<String, SqlMapClient> getDataSourceInfo();
  
  public List<CommonsVObj> getIspInfo(boolean isCheckBox, String[] checked);
  
  public List<CommonsVObj> getflatInfo(boolean isCheckBox, String[] checked);
}
