/*
 * Pairs a FamilyMessage with a TemplateEntity that may be null.
 */
package unnamed

data class SurpriseMessage(
    val message: FamilyMessage,
    val template: TemplateEntity?
)
