/*
 * Integer tags naming the value type of an RTCS_ParamObject. LogicBeanImpl's putValues switches on
 * the tag to pick the pdu writer, which works because these are compile-time constants usable as
 * case labels. The last three constants form a separate group with their own comments.
 */
package com.melnovio.rtcs.springplus;

public interface ParamID
{
  public static final int RTCS_param_id_boolean        = 589825;
  public static final int RTCS_param_id_string        = 589825;
  public static final int RTCS_param_id_byte           = 589826;
  public static final int RTCS_param_id_byte_array      = 589827;
  public static final int RTCS_param_id_double         = 589828;
  public static final int RTCS_param_id_double_array    = 589829;
  public static final int RTCS_param_id_float          = 589830;
  public static final int RTCS_param_id_float_array     = 589831;
  public static final int RTCS_param_id_int            = 589832;
  public static final int RTCS_param_id_int_array       = 589833;
  public static final int RTCS_param_id_string_array     = 589840;
  public static final int RTCS_param_id_u_int          = 589841;
  public static final int RTCS_param_id_u_int_array     = 589842;
  public static final int RTCS_param_id_long           = 589843;
  /**
   * Params with this tag are skipped when a pdu is built.
   */
  public static final int RTCS_param_id_batch_index     = 589844;
  /**
   * The value under this tag is a nested map encoded as a child pdu.
   */
  public static final int RTCS_param_id_kvset          = 589845;
  public static final int RTCS_param_id_kvset_array     = 589846;
  
  public static final int RTCS_ICCS_ParamData             =  0x005B0049;	//   数据包封包
  public static final int RTCS_ICCS_CommandID             = 0x005B004A;  	//	 命令ID
  public static final int RTCS_ICCS_KvSetParamData        =  0x005B004B;	//   通用子结构
}
