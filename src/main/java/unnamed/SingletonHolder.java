package unnamed;

/**
 * Created eagerly when the class loads, with a null argument; every caller gets this same object.
 */
public class SingletonHolder {

	/**
	 * Instance unique du singleton
	 */
	public static final MessageDispatcher instance = new MessageDispatcher(null);
	
	/**Point d'accès pour l'instance unique du singleton*/
	public static MessageDispatcher getInstance()
	{
		return instance;
	}
}
