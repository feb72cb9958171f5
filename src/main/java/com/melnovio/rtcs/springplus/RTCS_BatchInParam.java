/*
 * Holds a single raw Map of batch input parameters and declares no accessors.
 */
package com.melnovio.rtcs.springplus;

import java.util.Map;

public class RTCS_BatchInParam
{
  private Map BatchInParam;
}
