/*
 * A serializable type that declares no fields or methods of its own.
 */
package com.sylarix.visa.utility.dto.custom;

public class CodeNameDto implements java.io.Serializable {
}
