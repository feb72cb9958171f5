package com.melnovio.base;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.melnovio.base.vo.CommonsVObj;

import java.util.List;
import java.util.Map;

public abstract interface CommonBean
{
  public abstract Map<String, SqlMapClient> getDataSourceInfo();
  
  public abstract List<CommonsVObj> getIspInfo(boolean paramBoolean, String[] paramArrayOfString);
  
  public abstract List<CommonsVObj> getflatInfo(boolean paramBoolean, String[] paramArrayOfString);
}
