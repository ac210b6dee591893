package com.selnolix.family_message.room

import androidx.lifecycle.LiveData
import unnamed.TemplateEntity

/** The surprise templates (table Template); FamilyMessageDataBase_Impl runs the SQL. */
interface TemplateDao {
    /** The template of that weight (null if none). */
    fun getTemplate(weight: Int): TemplateEntity?

    /** The template with that id (null if none). */
    fun getTemplateById(templateId: Int): TemplateEntity?
    fun setTemplatePathById(templateId: Int, path: String)
    fun insertAll(templates: List<TemplateEntity>)
    fun getAllTemplates(): LiveData<List<TemplateEntity>>
}
