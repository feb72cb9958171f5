/*
 * Contract for sending one RTCS request, or a list in steps, and collecting outputs.
 */
package com.melnovio.rtcs.springplus;

import java.util.List;

public interface ILogicBean
{
  public RTCS_OutParam postMessage(RTCS_InParam inParam);
  
  public RTCS_BatchOutParam batchPostMessage(List<RTCS_InParam> batchInParam, int step, boolean isArray);
}
