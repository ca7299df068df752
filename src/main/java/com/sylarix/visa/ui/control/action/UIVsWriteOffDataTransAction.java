/*
 * Moves the write-off records for one visa code out of the VsMark table and then the VsUnusedMark
 * table, in batches, by running command objects. getCondtions must run first: it reads visaCode
 * from the request, stores it in the visacode field and builds the SQL condition fragment that
 * every later call receives. Each loop fetches rows with getCollections and runs the transfer
 * command while a fetch returns more than 1000 rows. The first fetch of 1000 or fewer ends the
 * loop, and that last batch goes to the finishing command. writeOffDataTransExt reads the shared
 * visacode field to delete the code-company record when its final fetch is empty.
 */
package com.sylarix.visa.ui.control.action;

import com.sylarix.visa.ui.model.WriteOffDataTransDatatransCommand;
import com.sylarix.visa.ui.model.WriteOffDataTransDatatransfinishCommand;
import com.sylarix.visa.ui.model.WriteOffDataTransDeletecodecompanyCommand;
import com.sylarix.visa.ui.model.WriteOffDataTransFindExsitCommand;
import com.sylarix.visa.ui.model.WriteOffDataTransFindNumberCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class UIVsWriteOffDataTransAction {
    private List markList = new ArrayList();
    private List visaCodeList = new ArrayList();
    /**
     * Set by getCondtions and read by writeOffDataTransExt, so the same instance must be used for
     * both calls.
     */
    private String visacode = "";


    public String getCondtions(HttpServletRequest httpServletRequest) {
        visacode = httpServletRequest.getParameter("visaCode");
        // 单引号转义，防止SQL注入
        String conditions = "and visacode =  '" + (visacode == null ? null : visacode.replace("'", "''")) + "'";
        return conditions;
    }

    public String writeOffDataTrans(String conditions) throws Exception {
        // Asks the find-exist command whether VsMark has rows for these conditions before any
        // batching starts.
        boolean hasMark = getMarkNumber(conditions, "VsMark");
        String forward = "";
        if (hasMark) {
            Collection collection;
            while (true) {
                collection = getCollections(conditions, "VsMark");
                // With 2500 matching rows, the first fetch is transferred and the loop fetches
                // again. A fetch of 800 ends the loop, and collection keeps those 800 for the step
                // below.
                if (collection.size() > 1000) {//大于1000条散表
                    WriteOffDataTransDatatransCommand writeOffDataTransCommand = new WriteOffDataTransDatatransCommand(collection, "VsMark");
                    writeOffDataTransCommand.execute();
                } else {
                    break;
                }
            }
            // hasMark is reused here and now tells whether VsUnusedMark has rows.
            hasMark = getMarkNumber(conditions, "VsUnusedMark");
            if (!hasMark) {
                // With nothing in VsUnusedMark, the last VsMark batch is finished here and the
                // unused table is never touched.
                WriteOffDataTransDatatransfinishCommand writeOffDataTransFinishedCommand = new WriteOffDataTransDatatransfinishCommand(collection, "VsMark");
                writeOffDataTransFinishedCommand.execute();
                forward = "success";
            } else {//非空时，删除vsmark型，并将对应的单证型的单证编号对应删除unused表中内容
                // Otherwise the last VsMark batch goes through the plain transfer command, and
                // writeOffDataTransExt then handles VsUnusedMark with its own finishing step.
                WriteOffDataTransDatatransCommand writeOffDataTransCommand = new WriteOffDataTransDatatransCommand(collection, "VsMark");
                writeOffDataTransCommand.execute();
                forward = writeOffDataTransExt(conditions, "VsUnusedMark");
            }
        } else {
            forward = writeOffDataTransExt(conditions, "VsUnusedMark");
        }
        return forward;
    }

    public String writeOffDataTransExt(String conditions, String tablename) throws Exception {
        Collection collection;
        while (true) {
            collection = getCollections(conditions, tablename);
            if (collection.size() > 1000) {
                WriteOffDataTransDatatransCommand writeOffDataTransCommand = new WriteOffDataTransDatatransCommand(collection, tablename);
                writeOffDataTransCommand.execute();
            } else {
                break;
            }
        }
        // An empty final fetch means nothing is left for this code, so the code-company record for
        // the visacode field is deleted before finishing.
        if (collection.isEmpty()) {
            System.out.println("单证类型代码为：" + visacode);
            WriteOffDataTransDeletecodecompanyCommand vsWriteOffDataTransDeleteCodeCompanyCommand = new WriteOffDataTransDeletecodecompanyCommand(visacode);
            vsWriteOffDataTransDeleteCodeCompanyCommand.execute();
        }
        WriteOffDataTransDatatransfinishCommand writeOffDataTransFinishedCommand = new WriteOffDataTransDatatransfinishCommand(collection, tablename);
        writeOffDataTransFinishedCommand.execute();
        return "success";
    }

    public boolean getMarkNumber(String conditions, String tablename) throws Exception {

        WriteOffDataTransFindExsitCommand writeOffFindExsitCommand = new WriteOffDataTransFindExsitCommand(conditions, tablename);
        // The command result is read as text, so only "true", in any letter case, gives true; any
        // other text gives false.
        return new Boolean(writeOffFindExsitCommand.execute().toString()).booleanValue();
    }

    public Collection getCollections(String conditions, String tablename) throws Exception {

        WriteOffDataTransFindNumberCommand findWriteOffCollectionCommand = new WriteOffDataTransFindNumberCommand(conditions, tablename);
        Collection collection = (Collection) findWriteOffCollectionCommand.execute();
        return collection;

    }
}
