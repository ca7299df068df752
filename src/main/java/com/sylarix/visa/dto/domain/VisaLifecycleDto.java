/*
 * Concrete lifecycle DTO; all fields and accessors come from VisaLifecycleDtoBase.
 */
package com.sylarix.visa.dto.domain;

import java.io.Serializable;

public class VisaLifecycleDto extends VisaLifecycleDtoBase implements Serializable {
	private static final long serialVersionUID = 1L;
}
