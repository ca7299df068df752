-- The visa database on H2 in Oracle mode. DBManager runs this script the first time a JVM opens
-- the database; every statement is safe to run again on a database that already holds it, and the
-- seed rows are only added where they are missing.

-- The database function the query screens call (UIQueryAction and the report actions).
CREATE ALIAS IF NOT EXISTS SYLARIX_TO_DATE FOR "database.OracleFunctions.toDate";

-- The database procedure UIStorageProvide's report calls (DBStorageProvide): its cursor is OUT
-- parameter 6 (database.DrawStorageProvide).
CREATE SCHEMA IF NOT EXISTS VISA_DRAWSTORAGEPROVIDE;
CREATE ALIAS IF NOT EXISTS VISA_DRAWSTORAGEPROVIDE.PRO_DRAWSTORAGEPROVIDE FOR "database.DrawStorageProvide.proDrawStorageProvide";

-- Slice "login": the log-on path, the insutil reference tables, the approval-level tree, the
-- operation log and the visa lifecycle.

-- Users (function.insutil DBPrpDuser). Password holds the MD5 digest in upper-case hex
-- (BLChangePasswordAction stores it so, BLLogonAction compares it so).
CREATE TABLE IF NOT EXISTS PrpDuser (
    UserCode VARCHAR2(20) NOT NULL,
    UserName VARCHAR2(60),
    UserEName VARCHAR2(60),
    Password VARCHAR2(64),
    ComCode VARCHAR2(20),
    PRIMARY KEY (UserCode)
);

-- Companies (DBPrpDcompany). UpperComCode is the parent company (the root names itself);
-- ValidStatus is read by the recursive WITH queries; ComName by UICodeAction's LevelComCode
-- look-up by name.
CREATE TABLE IF NOT EXISTS PrpDcompany (
    ComCode VARCHAR2(20) NOT NULL,
    ComCName VARCHAR2(120),
    ComName VARCHAR2(120),
    UpperComCode VARCHAR2(20),
    ComLevel VARCHAR2(2),
    CenterFlag VARCHAR2(1),
    ValidStatus VARCHAR2(1),
    PRIMARY KEY (ComCode)
);

-- Risks (DBPrpDrisk). ValidStatus and RiskName are named by UICodeAction's RiskCode look-ups.
CREATE TABLE IF NOT EXISTS PrpDrisk (
    RiskCode VARCHAR2(10) NOT NULL,
    RiskCName VARCHAR2(120),
    RiskName VARCHAR2(120),
    ValidStatus VARCHAR2(1),
    PRIMARY KEY (RiskCode)
);

-- The approval-level tree (DBVsLevelBase). ComCode is the unit above (a person's company; the
-- root names itself), ComName its name. UnitType: 0 company, 1 person, 2 department without
-- persons, 3 department with persons, 4 center company.
CREATE TABLE IF NOT EXISTS VsLevel (
    UnitType VARCHAR2(1) NOT NULL,
    UnitCode VARCHAR2(20) NOT NULL,
    UnitName VARCHAR2(120),
    ComCode VARCHAR2(20),
    ComName VARCHAR2(120),
    LevelNo NUMBER(10),
    ManageLevel NUMBER(10),
    ValidStatus VARCHAR2(1),
    Remark VARCHAR2(255),
    Flag VARCHAR2(10),
    PRIMARY KEY (UnitType, UnitCode)
);

-- User grades read at log-on (DBPrpDuser.getUserGrade into PrpUserGradeDto: taskCode,
-- checkCode, value). The value column is GradeValue: VALUE is a reserved word in H2.
CREATE TABLE IF NOT EXISTS PrpUserGrade (
    UserCode VARCHAR2(20) NOT NULL,
    TaskCode VARCHAR2(30) NOT NULL,
    CheckCode VARCHAR2(30) NOT NULL,
    GradeValue VARCHAR2(10),
    PRIMARY KEY (UserCode, TaskCode, CheckCode)
);

-- Operation log (DBVslogBase). Id is a 10-digit number as text (BLGetMaxNoHelperFacade).
CREATE TABLE IF NOT EXISTS Vslog (
    Id VARCHAR2(10) NOT NULL,
    Ip VARCHAR2(40),
    UseCode VARCHAR2(20),
    UseName VARCHAR2(60),
    OperatorDate DATE,
    OperatorContent VARCHAR2(500),
    OperatorExplain VARCHAR2(500),
    PRIMARY KEY (Id)
);

-- Visa lifecycle (DBVisaLifecycleBase). StreamNo is "V" + user code + milliseconds
-- (LifecycleViewHelper.createID); OperDate is text "yyyy-MM-dd HH:mm:ss" (compared as text and
-- read through to_date by UIFileCycleQueryInputFacade); ViasKind (sic) holds the press batch.
CREATE TABLE IF NOT EXISTS VisaLifecycle (
    StreamNo VARCHAR2(60) NOT NULL,
    VisaCode VARCHAR2(20),
    ViasKind VARCHAR2(30),
    VisaName VARCHAR2(120),
    VisaSerialNo VARCHAR2(30),
    StatusOld VARCHAR2(2),
    StatusNew VARCHAR2(2),
    OperDate VARCHAR2(19),
    OperCode VARCHAR2(20),
    OperName VARCHAR2(60),
    ComCodeOld VARCHAR2(20),
    ComCodeNew VARCHAR2(20),
    Remark VARCHAR2(255),
    PRIMARY KEY (StreamNo)
);

-- Seed. The root company 34000000 (sysconst.ROOTCOMCODE) and one branch 34010000 under it.
INSERT INTO PrpDcompany (ComCode, ComCName, ComName, UpperComCode, ComLevel, CenterFlag, ValidStatus)
    SELECT '34000000', 'Head Office', 'Head Office', '34000000', '1', '1', '1' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PrpDcompany WHERE ComCode = '34000000');
INSERT INTO PrpDcompany (ComCode, ComCName, ComName, UpperComCode, ComLevel, CenterFlag, ValidStatus)
    SELECT '34010000', 'Branch 34010000', 'Branch 34010000', '34000000', '2', '0', '1' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PrpDcompany WHERE ComCode = '34010000');

-- The administrator 3400U001 of 34000000 and the branch user 3401U001 of 34010000. Both passwords are
-- "visa1234", stored as MD5 in upper-case hex.
INSERT INTO PrpDuser (UserCode, UserName, UserEName, Password, ComCode)
    SELECT '3400U001', 'Administrator', 'Administrator', '6BC2F445457D18F1B65CFD907D98BDC9', '34000000' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PrpDuser WHERE UserCode = '3400U001');
INSERT INTO PrpDuser (UserCode, UserName, UserEName, Password, ComCode)
    SELECT '3401U001', 'Branch User', 'Branch User', '6BC2F445457D18F1B65CFD907D98BDC9', '34010000' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PrpDuser WHERE UserCode = '3401U001');

-- The level tree: the two companies (type 0; the root under itself), and each user (type 1)
-- under the company he logs on to. A unit's LevelNo is its parent's plus one, ManageLevel one more.
INSERT INTO VsLevel (UnitType, UnitCode, UnitName, ComCode, ComName, LevelNo, ManageLevel, ValidStatus, Remark, Flag)
    SELECT '0', '34000000', 'Head Office', '34000000', 'Head Office', 1, 2, '1', '', '' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM VsLevel WHERE UnitType = '0' AND UnitCode = '34000000');
INSERT INTO VsLevel (UnitType, UnitCode, UnitName, ComCode, ComName, LevelNo, ManageLevel, ValidStatus, Remark, Flag)
    SELECT '0', '34010000', 'Branch 34010000', '34000000', 'Head Office', 2, 3, '1', '', '' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM VsLevel WHERE UnitType = '0' AND UnitCode = '34010000');
INSERT INTO VsLevel (UnitType, UnitCode, UnitName, ComCode, ComName, LevelNo, ManageLevel, ValidStatus, Remark, Flag)
    SELECT '1', '3400U001', 'Administrator', '34000000', 'Head Office', 2, 3, '1', '', '' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM VsLevel WHERE UnitType = '1' AND UnitCode = '3400U001');
INSERT INTO VsLevel (UnitType, UnitCode, UnitName, ComCode, ComName, LevelNo, ManageLevel, ValidStatus, Remark, Flag)
    SELECT '1', '3401U001', 'Branch User', '34010000', 'Branch 34010000', 3, 4, '1', '', '' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM VsLevel WHERE UnitType = '1' AND UnitCode = '3401U001');

-- The administrator's grade that gives DZSYS=0 (sysconst.TASKCODE.DZSYS, sysconst.CHECKCODE.EXECUTE).
INSERT INTO PrpUserGrade (UserCode, TaskCode, CheckCode, GradeValue)
    SELECT '3400U001', 'visa.dzsys', 'execute', '1' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PrpUserGrade WHERE UserCode = '3400U001' AND TaskCode = 'visa.dzsys' AND CheckCode = 'execute');

-- A few risks for the risk-code look-up.
INSERT INTO PrpDrisk (RiskCode, RiskCName, RiskName, ValidStatus)
    SELECT '0501', 'Motor vehicle insurance', 'Motor vehicle insurance', '1' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PrpDrisk WHERE RiskCode = '0501');
INSERT INTO PrpDrisk (RiskCode, RiskCName, RiskName, ValidStatus)
    SELECT '0301', 'Property insurance', 'Property insurance', '1' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PrpDrisk WHERE RiskCode = '0301');
INSERT INTO PrpDrisk (RiskCode, RiskCName, RiskName, ValidStatus)
    SELECT '2701', 'Personal accident insurance', 'Personal accident insurance', '1' FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM PrpDrisk WHERE RiskCode = '2701');

-- Slice "setup": visa types, visa type <-> company, business configuration, printing houses,
-- provide quotas. Columns as the DTOs and the SQL of the tree use them; keys as findByPrimaryKey implies.

CREATE TABLE IF NOT EXISTS VsCode (
    VisaCode VARCHAR2(255) NOT NULL,
    VisaName VARCHAR2(255),
    VisaKind VARCHAR2(255),
    VisaPre VARCHAR2(255),
    VisaNoLength NUMBER(10),
    DesignerCode VARCHAR2(255),
    DesignerName VARCHAR2(255),
    ApproverCode VARCHAR2(255),
    ApproverName VARCHAR2(255),
    Height NUMBER(18,2),
    Width NUMBER(18,2),
    Color VARCHAR2(255),
    ParValue NUMBER(18,2),
    PageFormat VARCHAR2(255),
    CalcUnit VARCHAR2(255),
    ReleaseDate DATE,
    StartUseDate DATE,
    EndUseDate DATE,
    Obverse VARCHAR2(255),
    Verso VARCHAR2(255),
    WarningCount NUMBER(10),
    OperatorCode VARCHAR2(255),
    ComCode VARCHAR2(255),
    ComName VARCHAR2(255),
    VisaIssueFlag VARCHAR2(255),
    VisaFlag VARCHAR2(255),
    NewVisaCode VARCHAR2(255),
    ValidStatus VARCHAR2(255),
    Remark VARCHAR2(255),
    TotalSheet NUMBER(10),
    OriginSheet NUMBER(10),
    CopySheet NUMBER(10),
    RiskCode VARCHAR2(255),
    PRIMARY KEY (VisaCode)
);

CREATE TABLE IF NOT EXISTS VsCodeCompany (
    VisaCode VARCHAR2(255) NOT NULL,
    ComCode VARCHAR2(255) NOT NULL,
    VisaName VARCHAR2(255),
    ComName VARCHAR2(255),
    OperatorCode VARCHAR2(255),
    OperateDate DATE,
    PRIMARY KEY (VisaCode, ComCode)
);

CREATE TABLE IF NOT EXISTS VsCodeSet (
    VisaCode VARCHAR2(255) NOT NULL,
    RiskCode VARCHAR2(255) NOT NULL,
    CertiType VARCHAR2(255) NOT NULL,
    ComCode VARCHAR2(255) NOT NULL,
    RationType VARCHAR2(255) NOT NULL,
    VisaName VARCHAR2(255),
    ComName VARCHAR2(255),
    OperatorCode VARCHAR2(255),
    OperateDate DATE,
    ValidStatus VARCHAR2(255),
    PRIMARY KEY (VisaCode, RiskCode, CertiType, ComCode, RationType)
);

CREATE TABLE IF NOT EXISTS VsPrintery (
    PrinteryCode VARCHAR2(255) NOT NULL,
    PrinteryName VARCHAR2(255),
    PostAddress VARCHAR2(255),
    PostCode VARCHAR2(255),
    LinkerName VARCHAR2(255),
    PhoneNumber VARCHAR2(255),
    Remark VARCHAR2(255),
    OperatorCode VARCHAR2(255),
    OperateDate DATE,
    ValidStatus VARCHAR2(255),
    PRIMARY KEY (PrinteryCode)
);

CREATE TABLE IF NOT EXISTS VsLimit (
    VisaCode VARCHAR2(255) NOT NULL,
    UserType VARCHAR2(255) NOT NULL,
    UserCode VARCHAR2(255) NOT NULL,
    Providelimit NUMBER(10),
    ProvidedCount NUMBER(10),
    InputDate DATE,
    InputTime DATE,
    OperatorCode VARCHAR2(255),
    PRIMARY KEY (VisaCode, UserType, UserCode)
);

-- Slice "stock": stock-in batches (VsStorage), serials not yet usable (VsUnUsedMark), usable/used
-- serials (VsMark), their history (VsMarkHis), call-back dates (VsCallBack), and the two policy-system
-- tables DBVsMarkBase.updateP writes the print number into (prpcmain, prpphead).
-- Columns as the DTOs, DBVsMarkBase, DBVsCallBackBase and the report queries use them; keys as
-- findByPrimaryKey implies. Serial numbers are text of sysconst.VISALENGTH digits and compare as text.

-- VsStorage: ApplyComCode/ApplyComName and InputDate are read by the storage reports
-- (UIVsMarkStorageQueryAction, DBMarkStorageQuantity, UIProvideStorageQueryCollectByInstitutionAction).
CREATE TABLE IF NOT EXISTS VsStorage (
    VisaCode VARCHAR2(255) NOT NULL,
    PressBatchNo VARCHAR2(255) NOT NULL,
    VisaName VARCHAR2(255),
    VisaKind VARCHAR2(255),
    CalcUnit VARCHAR2(255),
    StorageQuantity NUMBER(10),
    Importquantity VARCHAR2(255),
    StartSerialNo VARCHAR2(255),
    EndSerialNo VARCHAR2(255),
    PrinteryCode VARCHAR2(255),
    BindPages NUMBER(10),
    UnitPrice NUMBER(18,4),
    OperatorCode VARCHAR2(255),
    InputDate DATE,
    CheckerType VARCHAR2(255),
    CheckerCode VARCHAR2(255),
    CheckerName VARCHAR2(255),
    PaidFlag VARCHAR2(255),
    ComCode VARCHAR2(255),
    ComName VARCHAR2(255),
    ApplyComCode VARCHAR2(255),
    ApplyComName VARCHAR2(255),
    PRIMARY KEY (VisaCode, PressBatchNo)
);

-- VsUnUsedMark, VsMark, VsMarkHis: one row per serial; the report queries union them column by column.
CREATE TABLE IF NOT EXISTS VsUnUsedMark (
    VisaPre VARCHAR2(255),
    VisaSerialNo VARCHAR2(255) NOT NULL,
    VisaCode VARCHAR2(255) NOT NULL,
    VisaName VARCHAR2(255),
    PressBatchNo VARCHAR2(255),
    BusinessNo VARCHAR2(255),
    VisaAmount NUMBER(18,2),
    UseDate DATE,
    UserType VARCHAR2(255),
    UserCode VARCHAR2(255),
    UserName VARCHAR2(255),
    VisaStatus VARCHAR2(255),
    ProvideTimes NUMBER(10),
    RecycleTimes NUMBER(10),
    VerifiedCancelFlag VARCHAR2(255),
    BeforeStatus VARCHAR2(255),
    Remark VARCHAR2(255),
    Flag VARCHAR2(255),
    ComCode VARCHAR2(255),
    PRIMARY KEY (VisaSerialNo, VisaCode)
);

CREATE TABLE IF NOT EXISTS VsMark (
    VisaPre VARCHAR2(255),
    VisaSerialNo VARCHAR2(255) NOT NULL,
    VisaCode VARCHAR2(255) NOT NULL,
    VisaName VARCHAR2(255),
    PressBatchNo VARCHAR2(255),
    BusinessNo VARCHAR2(255),
    VisaAmount NUMBER(18,2),
    UseDate DATE,
    UserType VARCHAR2(255),
    UserCode VARCHAR2(255),
    UserName VARCHAR2(255),
    VisaStatus VARCHAR2(255),
    ProvideTimes NUMBER(10),
    RecycleTimes NUMBER(10),
    VerifiedCancelFlag VARCHAR2(255),
    BeforeStatus VARCHAR2(255),
    Remark VARCHAR2(255),
    Flag VARCHAR2(255),
    ComCode VARCHAR2(255),
    PRIMARY KEY (VisaSerialNo, VisaCode)
);

-- VsMarkHis: ComCode is read by DBMarkDetailQuery (its DTO has no ComCode, so archived rows leave it empty).
CREATE TABLE IF NOT EXISTS VsMarkHis (
    VisaPre VARCHAR2(255),
    VisaSerialNo VARCHAR2(255) NOT NULL,
    VisaCode VARCHAR2(255) NOT NULL,
    VisaName VARCHAR2(255),
    PressBatchNo VARCHAR2(255),
    BusinessNo VARCHAR2(255),
    VisaAmount NUMBER(18,2),
    UseDate DATE,
    UserType VARCHAR2(255),
    UserCode VARCHAR2(255),
    UserName VARCHAR2(255),
    VisaStatus VARCHAR2(255),
    ProvideTimes NUMBER(10),
    RecycleTimes NUMBER(10),
    VerifiedCancelFlag VARCHAR2(255),
    BeforeStatus VARCHAR2(255),
    Remark VARCHAR2(255),
    Flag VARCHAR2(255),
    ComCode VARCHAR2(255),
    PRIMARY KEY (VisaSerialNo, VisaCode)
);

-- VsCallBack: Logon is the running number of a serial's call-back records (max(round(Logon)), order by logon).
CREATE TABLE IF NOT EXISTS VsCallBack (
    Logon NUMBER(10) NOT NULL,
    VisaPre VARCHAR2(255),
    VisaSerialNo VARCHAR2(255) NOT NULL,
    VisaCode VARCHAR2(255) NOT NULL,
    VisaName VARCHAR2(255),
    KeyinComcode VARCHAR2(255),
    KeyoutComcode VARCHAR2(255),
    FromComcodeEndDate DATE,
    UseEndDate DATE,
    OpUserCode VARCHAR2(255),
    OpUserName VARCHAR2(255),
    OpUserDate DATE,
    VisaStatus VARCHAR2(255),
    Remark VARCHAR2(255),
    Flag VARCHAR2(255),
    ComCode VARCHAR2(255),
    PRIMARY KEY (Logon, VisaSerialNo, VisaCode)
);

-- Policy-system tables (same database): DBVsMarkBase.updateP sets the print number of a policy
-- (business number starting with 2) or an endorsement (starting with 3).
CREATE TABLE IF NOT EXISTS prpcmain (
    policyno VARCHAR2(255) NOT NULL,
    printno VARCHAR2(255),
    visacode VARCHAR2(255),
    PRIMARY KEY (policyno)
);

CREATE TABLE IF NOT EXISTS prpphead (
    endorseno VARCHAR2(255) NOT NULL,
    printno VARCHAR2(255),
    PRIMARY KEY (endorseno)
);

-- Slice "usage": usage records (VsExhaust), unnumbered stock by quantity (VsNoMark), recovery of
-- lost serials (VsFind), status transfers (VsStatusTrans) and dossiers (VsDossier).

-- One row per usage operation on a batch (use-ready, reversal, used, lose, annul, destroy, write-off,
-- and the unnumbered write-off/annul); ExhaustID is E<comCode><number>.
CREATE TABLE IF NOT EXISTS VsExhaust (
    ExhaustID VARCHAR2(255) NOT NULL,
    OperateStatus VARCHAR2(255),
    VisaCode VARCHAR2(255),
    VisaName VARCHAR2(255),
    VisaKind VARCHAR2(255),
    StartSerialNo VARCHAR2(255),
    EndSerialNo VARCHAR2(255),
    Quantity NUMBER(10),
    OperatorCode VARCHAR2(255),
    InputDate DATE,
    InputTime DATE,
    OperateExplain VARCHAR2(255),
    UserType VARCHAR2(255),
    UserCode VARCHAR2(255),
    UserName VARCHAR2(255),
    ComCode VARCHAR2(255),
    ApproverCode VARCHAR2(255),
    ApproverName VARCHAR2(255),
    HandlerCode VARCHAR2(255),
    HandlerName VARCHAR2(255),
    PRIMARY KEY (ExhaustID)
);

-- Unnumbered stock: the quantity one holder (UserType, UserCode) has of one press batch of a visa
-- code in one status; the key order is the one findByPrimaryKey takes.
CREATE TABLE IF NOT EXISTS VsNoMark (
    VisaCode VARCHAR2(255) NOT NULL,
    PressBatchNo VARCHAR2(255) NOT NULL,
    UserType VARCHAR2(255) NOT NULL,
    UserCode VARCHAR2(255) NOT NULL,
    VisaStatus VARCHAR2(255) NOT NULL,
    VisaName VARCHAR2(255),
    UserName VARCHAR2(255),
    UseDate DATE,
    Quantity NUMBER(10),
    PRIMARY KEY (VisaCode, PressBatchNo, UserType, UserCode, VisaStatus)
);

-- One row per recovered (lose-back) batch.
CREATE TABLE IF NOT EXISTS VsFind (
    FindID VARCHAR2(255) NOT NULL,
    VisaCode VARCHAR2(255),
    VisaName VARCHAR2(255),
    StartSerialNo VARCHAR2(255),
    EndSerialNo VARCHAR2(255),
    Quantity NUMBER(10),
    UserType VARCHAR2(255),
    UserCode VARCHAR2(255),
    UserName VARCHAR2(255),
    ComCode VARCHAR2(255),
    OperatorCode VARCHAR2(255),
    InputDate DATE,
    InputTime DATE,
    Remark VARCHAR2(255),
    PRIMARY KEY (FindID)
);

-- One row per status-transfer batch; OldStatus is the status the rows had before.
CREATE TABLE IF NOT EXISTS VsStatusTrans (
    TransID VARCHAR2(255) NOT NULL,
    VisaStatus VARCHAR2(255),
    VisaCode VARCHAR2(255),
    VisaName VARCHAR2(255),
    VisaKind VARCHAR2(255),
    StartSerialNo VARCHAR2(255),
    EndSerialNo VARCHAR2(255),
    Quantity NUMBER(10),
    UserType VARCHAR2(255),
    UserCode VARCHAR2(255),
    UserName VARCHAR2(255),
    UseDate DATE,
    Remark VARCHAR2(255),
    OldStatus VARCHAR2(255),
    PRIMARY KEY (TransID)
);

-- One row per serial range filed under a dossier number.
CREATE TABLE IF NOT EXISTS VsDossier (
    DossierNo VARCHAR2(255) NOT NULL,
    UserType VARCHAR2(255),
    UserCode VARCHAR2(255),
    UserName VARCHAR2(255),
    VisaCode VARCHAR2(255),
    VisaName VARCHAR2(255),
    StartSerialNo VARCHAR2(255),
    EndSerialNo VARCHAR2(255),
    Quantity NUMBER(10),
    OperatorCode VARCHAR2(255),
    InputDate DATE,
    InputTime DATE,
    Remark VARCHAR2(255),
    PRIMARY KEY (DossierNo)
);

-- Slice "distribution": draw applications (VsDraw), provides down the tree (VsProvide), print-fee
-- ledgers (VsAccount), agent hand-over (VsAgHandOver), visa cancellation (VsCancel) and recycle
-- (VsRecycle).

-- Draw applications (申领): one row per visa code applied for; DrawID is D<comCode><number>
-- (collective draws C<comCode><number>). OperateStatus: 0 saved, 1 provided, 2 submitted,
-- 3 approved, 4 sent back / refused, 6 collected (CollectID names the collective draw), 7 printed,
-- 8 fee paid, 9 e-card draw refused. CardType is set by UIEcardEcardHavesalesFacade's own SQL.
CREATE TABLE IF NOT EXISTS VsDraw (
    DrawID VARCHAR2(255) NOT NULL,
    VisaCode VARCHAR2(255),
    VisaName VARCHAR2(255),
    VisaKind VARCHAR2(255),
    Quantity NUMBER(10),
    OperateStatus VARCHAR2(255),
    ProviderType VARCHAR2(255),
    ProviderCode VARCHAR2(255),
    ProviderName VARCHAR2(255),
    AccepterType VARCHAR2(255),
    AccepterCode VARCHAR2(255),
    AccepterName VARCHAR2(255),
    AccepterComCode VARCHAR2(255),
    AccepterComName VARCHAR2(255),
    ApproverCode VARCHAR2(255),
    ApproverName VARCHAR2(255),
    HandlerCode VARCHAR2(255),
    HandlerName VARCHAR2(255),
    OperateExplain VARCHAR2(255),
    OperateDate DATE,
    OperatorCode VARCHAR2(255),
    InputDate DATE,
    InputTime DATE,
    AgreementNo VARCHAR2(255),
    AccountName VARCHAR2(255),
    ProvideRefuseView VARCHAR2(255),
    Flag VARCHAR2(255),
    Notion VARCHAR2(255),
    CollectID VARCHAR2(255),
    CardType VARCHAR2(255),
    PRIMARY KEY (DrawID)
);

-- Provides (发放) of serial ranges down the tree; ProvideID is P<comCode><number>, DrawID the draw
-- provided against (sysconst.NONENULL without one). ConfirmStatus 1 confirmed, 0 awaiting the
-- accepter's confirmation; SettledFlag the provide ledger; AccountID the print-fee account.
-- E-card provides: PayEndDate and Flag (0 unpaid, 1 paid, 2 overdue).
CREATE TABLE IF NOT EXISTS VsProvide (
    ProvideID VARCHAR2(255) NOT NULL,
    DrawID VARCHAR2(255),
    VisaCode VARCHAR2(255),
    VisaName VARCHAR2(255),
    VisaKind VARCHAR2(255),
    PressBatchNo VARCHAR2(255),
    StartSerialNo VARCHAR2(255),
    EndSerialNo VARCHAR2(255),
    Quantity NUMBER(10),
    ProviderType VARCHAR2(255),
    ProviderCode VARCHAR2(255),
    ProviderName VARCHAR2(255),
    AccepterType VARCHAR2(255),
    AccepterCode VARCHAR2(255),
    AccepterName VARCHAR2(255),
    AccepterComCode VARCHAR2(255),
    AccepterComName VARCHAR2(255),
    ApproverCode VARCHAR2(255),
    ApproverName VARCHAR2(255),
    HandlerCode VARCHAR2(255),
    HandlerName VARCHAR2(255),
    OperateExplain VARCHAR2(255),
    OperateDate DATE,
    OperatorCode VARCHAR2(255),
    InputDate DATE,
    InputTime DATE,
    SettledFlag VARCHAR2(255),
    SettleAmount NUMBER(18,2),
    CalcUnitQuantity NUMBER(10),
    ConfirmStatus VARCHAR2(255),
    ConfirmCode VARCHAR2(255),
    ConfirmName VARCHAR2(255),
    ConfirmDate DATE,
    AccountID VARCHAR2(255),
    PayEndDate DATE,
    Remark VARCHAR2(255),
    Flag VARCHAR2(255),
    PRIMARY KEY (ProvideID)
);

-- Print-fee settlement accounts, as DBVsAccountBase reads and writes them; SettleStatus 0 open,
-- 1 settled.
CREATE TABLE IF NOT EXISTS VsAccount (
    AccountID VARCHAR2(255) NOT NULL,
    AccountType VARCHAR2(255),
    ReceiptComCode VARCHAR2(255),
    PaidComCode VARCHAR2(255),
    SettlePrintAmount NUMBER(18,2),
    SettleCarryAmount NUMBER(18,2),
    SettleAmount NUMBER(18,2),
    SettleDate DATE,
    PayMode VARCHAR2(255),
    SettleStatus VARCHAR2(255),
    OperatorCode VARCHAR2(255),
    OperatorDate DATE,
    Remark VARCHAR2(255),
    Flag VARCHAR2(255),
    PRIMARY KEY (AccountID)
);

-- Agent hand-overs (交接) of serial ranges; HandOverID is H<comCode><number>, HandOverType 0
-- submitted, 1 confirmed; OperatorCode the user who registered it.
CREATE TABLE IF NOT EXISTS VsAgHandOver (
    HandOverID VARCHAR2(255) NOT NULL,
    HandOverType VARCHAR2(255),
    VisaCode VARCHAR2(255),
    VisaName VARCHAR2(255),
    VisaKind VARCHAR2(255),
    VisaStatus VARCHAR2(255),
    StartSerialNo VARCHAR2(255),
    EndSerialNo VARCHAR2(255),
    Quantity NUMBER(10),
    SubmitType VARCHAR2(255),
    SubmitCode VARCHAR2(255),
    AccepterType VARCHAR2(255),
    AccepterCode VARCHAR2(255),
    AccepterName VARCHAR2(255),
    ApproverCode VARCHAR2(255),
    ApproverName VARCHAR2(255),
    HandlerCode VARCHAR2(255),
    HandlerName VARCHAR2(255),
    OperatorCode VARCHAR2(255),
    ConfirmCode VARCHAR2(255),
    ConfirmDate DATE,
    PRIMARY KEY (HandOverID)
);

-- Visa cancellations (核销) checked against the acceptor's quota; CancelID is C<comCode><number>.
CREATE TABLE IF NOT EXISTS VsCancel (
    CancelID VARCHAR2(255) NOT NULL,
    VisaCode VARCHAR2(255),
    VisaName VARCHAR2(255),
    VisaKind VARCHAR2(255),
    StartSerialNo VARCHAR2(255),
    EndSerialNo VARCHAR2(255),
    Quantity NUMBER(10),
    CancelerType VARCHAR2(255),
    CancelerCode VARCHAR2(255),
    CancelerName VARCHAR2(255),
    CancelerComCode VARCHAR2(255),
    CancelerComName VARCHAR2(255),
    AccepterType VARCHAR2(255),
    AccepterCode VARCHAR2(255),
    AccepterName VARCHAR2(255),
    AccepterComCode VARCHAR2(255),
    AccepterComName VARCHAR2(255),
    SubmitDate DATE,
    CancelExplain VARCHAR2(255),
    OperatorCode VARCHAR2(255),
    InputDate DATE,
    InputTime DATE,
    Remark VARCHAR2(255),
    PRIMARY KEY (CancelID)
);

-- Recycle (回收) of serial ranges up the tree, and e-card returns and refunds; RecycleID is
-- R<comCode><number>. VisaStatus 07 submitted, 08 confirmed (21/31 e-card refund in finance /
-- confirmed); AccountName, Bank, Account the payee of an e-card refund.
CREATE TABLE IF NOT EXISTS VsRecycle (
    RecycleID VARCHAR2(255) NOT NULL,
    ProvideID VARCHAR2(255),
    VisaCode VARCHAR2(255),
    VisaName VARCHAR2(255),
    VisaKind VARCHAR2(255),
    VisaStatus VARCHAR2(255),
    StartSerialNo VARCHAR2(255),
    EndSerialNo VARCHAR2(255),
    Quantity NUMBER(10),
    SubmitType VARCHAR2(255),
    SubmitCode VARCHAR2(255),
    SubmitName VARCHAR2(255),
    SubmitComCode VARCHAR2(255),
    SubmitComName VARCHAR2(255),
    SubmitDate DATE,
    ConfirmType VARCHAR2(255),
    ConfirmCode VARCHAR2(255),
    ConfirmName VARCHAR2(255),
    ConfirmDate DATE,
    ApproverCode VARCHAR2(255),
    ApproverName VARCHAR2(255),
    HandlerCode VARCHAR2(255),
    HandlerName VARCHAR2(255),
    RecycleExplain VARCHAR2(255),
    TempStopFlag VARCHAR2(255),
    OperatorSubmitCode VARCHAR2(255),
    OperatorSubmitName VARCHAR2(255),
    OperatorConCode VARCHAR2(255),
    OperatorConName VARCHAR2(255),
    InputDate DATE,
    InputTime DATE,
    AccountName VARCHAR2(255),
    Bank VARCHAR2(255),
    Account VARCHAR2(255),
    PRIMARY KEY (RecycleID)
);

-- Slice "ecard": the e-card data (EcardImport), e-card merges (CardmergeInit, CardmergeWrite), the
-- agent terms copied per sold card (EcardLmAgent), and the outside systems' tables the e-card code
-- reads or writes in the same database: the agent system's lm_agent and prpssysconfigvalue
-- (DwrInvokeDataAction, stubs/com/sylarix/utiall) and the payment system's pay file PrpJpayFile
-- (stubs/com/sylarix/payment/base/bl/action/domain/BLPrpJpayFileAction).
-- Columns as the DTOs and the SQL of the tree use them; keys as findByPrimaryKey implies.

-- EcardImport: one row per card (card number, password as MD5 upper-case hex, face value, validity),
-- as DBEcardImportBase and the e-card views of DBVsMark use it. VisaStatus follows the card's status
-- in VsMark/VsUnUsedMark (01 imported, 03 sold awaiting activation, 07/21 returned); ErrorNum counts
-- wrong passwords (EcardJob resets it); Flag "1" marks a card for web sale.
-- AUTHORIZATION is a keyword in H2: the column is quoted here, and the given SQL of DBEcardImportBase
-- (unquoted Authorization) needs NON_KEYWORDS=AUTHORIZATION in the JDBC URL.
CREATE TABLE IF NOT EXISTS EcardImport (
    VisaSerialNo VARCHAR2(255) NOT NULL,
    VisaAmount VARCHAR2(255),
    PassWord VARCHAR2(255),
    StartDate DATE,
    EndDate DATE,
    UseDate DATE,
    VisaStatus VARCHAR2(255),
    GroupFlag VARCHAR2(255),
    CardType VARCHAR2(255),
    "AUTHORIZATION" VARCHAR2(255),
    AgreementNo VARCHAR2(255),
    ErrorNum VARCHAR2(255),
    Remark VARCHAR2(255),
    Flag VARCHAR2(255),
    VisaCode VARCHAR2(255),
    PressBatchNo VARCHAR2(255),
    SalerName VARCHAR2(255),
    SalerNumber VARCHAR2(255),
    OperateDate DATE,
    PRIMARY KEY (VisaSerialNo)
);

-- CardmergeInit: the cards that may be merged (DBEcardImportBase.updateEcardmerge reads it by card).
CREATE TABLE IF NOT EXISTS CardmergeInit (
    VisaSerialNo VARCHAR2(255) NOT NULL,
    PRIMARY KEY (VisaSerialNo)
);

-- CardmergeWrite: one row per card of a merge (DBEcardImportBase.updateEcardmerge; dates as text
-- yyyy-MM-dd, amounts as text).
CREATE TABLE IF NOT EXISTS CardmergeWrite (
    VisaSerialNo VARCHAR2(255),
    PassWord VARCHAR2(255),
    FrontAmount VARCHAR2(255),
    StartDate VARCHAR2(255),
    EndDate VARCHAR2(255),
    MergeDate VARCHAR2(255),
    FrontStatus VARCHAR2(255),
    BackStatus VARCHAR2(255),
    BackAmount VARCHAR2(255),
    MergeDetail VARCHAR2(255)
);

-- EcardLmAgent: the agent terms (a copy of the lm_agent row of the draw's agreement) for each sold
-- card, inserted by UIEcardProvideFacade (StartDate/EndDate as text yyyy-M-d).
CREATE TABLE IF NOT EXISTS EcardLmAgent (
    VisaSerialNo VARCHAR2(255),
    VisaCode VARCHAR2(255),
    OperateDate DATE,
    CardType VARCHAR2(255),
    DrawID VARCHAR2(255),
    ID VARCHAR2(255),
    BusDivisionCode VARCHAR2(255),
    Branch VARCHAR2(255),
    Channel VARCHAR2(255),
    BusinessNature VARCHAR2(255),
    AgreementNo VARCHAR2(255),
    Handler1Code VARCHAR2(255),
    Handler1Name VARCHAR2(255),
    AgentCode VARCHAR2(255),
    AgentName VARCHAR2(255),
    SupervisorId VARCHAR2(255),
    SupervisorName VARCHAR2(255),
    Product VARCHAR2(255),
    StartDate VARCHAR2(255),
    EndDate VARCHAR2(255),
    ValidStatus VARCHAR2(255),
    Attribute1 VARCHAR2(255),
    Attribute2 VARCHAR2(255),
    Attribute3 VARCHAR2(255),
    Attribute4 VARCHAR2(255),
    Attribute5 VARCHAR2(255),
    Attribute6 VARCHAR2(255),
    Attribute7 VARCHAR2(255),
    RiRate VARCHAR2(255),
    ClientType VARCHAR2(255),
    AgreementNo1 VARCHAR2(255),
    AgentType VARCHAR2(255),
    AgentType_Fin VARCHAR2(255),
    AccType VARCHAR2(255),
    IsPoliCommFlag VARCHAR2(255),
    DemePerforCalType VARCHAR2(255),
    Comm1Rate VARCHAR2(255),
    Comm2Rate VARCHAR2(255),
    Comm3Rate VARCHAR2(255),
    Comm4Scheme VARCHAR2(255),
    Comm5Scheme VARCHAR2(255),
    Comm6Scheme VARCHAR2(255),
    AgreeDetailID VARCHAR2(255),
    Remark VARCHAR2(255),
    CommissionUpperLimit VARCHAR2(255),
    CarInsuranceType VARCHAR2(255),
    NetSalesType VARCHAR2(255),
    Comm7Scheme VARCHAR2(255),
    Comm8Scheme VARCHAR2(255),
    Comm9Rate VARCHAR2(255),
    Comm10Scheme VARCHAR2(255),
    AcctName VARCHAR2(255),
    ServiceCode VARCHAR2(255),
    ChannelType VARCHAR2(255)
);

-- lm_agent (agent system): the agreements between the company and its agents, one row per
-- agreement detail (ID), per product (risk code); valid from StartDate to EndDate (DATE: the query
-- of DwrInvokeDataAction.validAgreementNo compares them with to_date). Columns as Vslm_agentDto.
CREATE TABLE IF NOT EXISTS lm_agent (
    ID VARCHAR2(255) NOT NULL,
    BusDivisionCode VARCHAR2(255),
    Branch VARCHAR2(255),
    Channel VARCHAR2(255),
    BusinessNature VARCHAR2(255),
    AgreementNo VARCHAR2(255),
    Handler1Code VARCHAR2(255),
    Handler1Name VARCHAR2(255),
    AgentCode VARCHAR2(255),
    AgentName VARCHAR2(255),
    SupervisorId VARCHAR2(255),
    SupervisorName VARCHAR2(255),
    Product VARCHAR2(255),
    StartDate DATE,
    EndDate DATE,
    ValidStatus VARCHAR2(255),
    Attribute1 VARCHAR2(255),
    Attribute2 VARCHAR2(255),
    Attribute3 VARCHAR2(255),
    Attribute4 VARCHAR2(255),
    Attribute5 VARCHAR2(255),
    Attribute6 VARCHAR2(255),
    Attribute7 VARCHAR2(255),
    RiRate VARCHAR2(255),
    ClientType VARCHAR2(255),
    AgreementNo1 VARCHAR2(255),
    AgentType VARCHAR2(255),
    AgentType_Fin VARCHAR2(255),
    AccType VARCHAR2(255),
    IsPoliCommFlag VARCHAR2(255),
    DemePerforCalType VARCHAR2(255),
    Comm1Rate VARCHAR2(255),
    Comm2Rate VARCHAR2(255),
    Comm3Rate VARCHAR2(255),
    Comm4Scheme VARCHAR2(255),
    Comm5Scheme VARCHAR2(255),
    Comm6Scheme VARCHAR2(255),
    AgreeDetailID VARCHAR2(255),
    Remark VARCHAR2(255),
    CommissionUpperLimit VARCHAR2(255),
    CarInsuranceType VARCHAR2(255),
    NetSalesType VARCHAR2(255),
    Comm7Scheme VARCHAR2(255),
    Comm8Scheme VARCHAR2(255),
    Comm9Rate VARCHAR2(255),
    Comm10Scheme VARCHAR2(255),
    AcctName VARCHAR2(255),
    ServiceCode VARCHAR2(255),
    ChannelType VARCHAR2(255),
    PRIMARY KEY (ID)
);

-- prpssysconfigvalue (agent system): configuration values per set (ConfigSetCode, e.g.
-- 'CommMaxRate') and value code (a product/risk code), joined by DwrInvokeDataAction.
CREATE TABLE IF NOT EXISTS prpssysconfigvalue (
    ConfigSetCode VARCHAR2(255) NOT NULL,
    ConfigSetValueCode VARCHAR2(255) NOT NULL,
    ConfigSetValueName VARCHAR2(255),
    PRIMARY KEY (ConfigSetCode, ConfigSetValueCode)
);

-- PrpJpayFile (payment system, ARAP): a confirmed e-card refund waiting for payment
-- (CertiNo = the RecycleID, CertiType 'E', PayFlag '0' unpaid), written by BLPrpJpayFileAction.
CREATE TABLE IF NOT EXISTS PrpJpayFile (
    CertiNo VARCHAR2(255),
    CertiType VARCHAR2(255),
    AccountName VARCHAR2(255),
    Bank VARCHAR2(255),
    Account VARCHAR2(255),
    PayFlag VARCHAR2(255),
    InputDate DATE
);

-- reports slice: the payment system's tables that the serial detail query (DBMarkDetailQuery,
-- PaymentFlag=1) reads; the payment system shares the visa database.

-- Planned premium per policy (CertiType 'P') or endorsement ('E'), one row per instalment.
CREATE TABLE IF NOT EXISTS PrpJplanfee (
    CertiNo VARCHAR2(30),
    CertiType VARCHAR2(1),
    InsuredName VARCHAR2(120),
    PlanFee NUMBER(16,2)
);

-- Payment records: the invoice (visa serial no.) issued for a policy's instalment (OthFlag = the
-- instalment number, as text).
CREATE TABLE IF NOT EXISTS Prpjpayrefrec (
    CertiNo VARCHAR2(30),
    CertiType VARCHAR2(1),
    VisaSerialNo VARCHAR2(30),
    OthFlag VARCHAR2(10),
    PlanFee NUMBER(16,2)
);
