/*
 * Concrete log DTO; all fields and accessors come from VslogDtoBase.
 */
package com.sylarix.visa.dto.domain;

import java.io.Serializable;

public class VslogDto extends VslogDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
}
