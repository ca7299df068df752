/*
 * Struts form bean that carries a single uploaded file through its content property.
 */
package com.sylarix.visa.utility.pub;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

public class UploadForm extends ActionForm {
    private static final long serialVersionUID = 310870848994821920L;
    protected FormFile content;

    public UploadForm() {
    }

    public FormFile getContent() {
        return content;
    }

    public void setContent(FormFile content) {
        this.content = content;
    }
}
