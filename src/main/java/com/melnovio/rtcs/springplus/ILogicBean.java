package com.melnovio.rtcs.springplus;

import java.util.List;

public abstract interface ILogicBean
{
  public abstract RTCS_OutParam postMessage(RTCS_InParam paramRTCS_InParam);
  
  public abstract RTCS_BatchOutParam batchPostMessage(List<RTCS_InParam> paramList, int paramInt, boolean paramBoolean);
}
