package com.pridatia.datamodel;

/**
 * Only the type of File_Confix_Data.listOrganize; nothing reads its members.
 */
public class M_Organize {
}
