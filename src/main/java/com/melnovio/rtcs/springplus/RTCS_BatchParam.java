/*
 * Empty class with no fields or methods, usable only as a type.
 */
package com.melnovio.rtcs.springplus;

public class RTCS_BatchParam
{
}
