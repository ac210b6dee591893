package unnamed

/**
 * template is null when the message has no associated template.
 */
data class SurpriseMessage(
    val message: Message2,
    val template: TemplateEntity?
)
