package app.visit3;

/**
 * The customer a visit belongs to. Code and kana may be null; id and name are always set.
 */
public final class Customer {

	private final long id;

	private final String code;

	private final String name;

	private final String nameKana;

	public Customer(long id, String code, String name, String nameKana) {
		this.id = id;
		this.code = code;
		this.name = name;
		this.nameKana = nameKana;
	}

	public final long getId() {
		return this.id;
	}

	public final String getCode() {
		return this.code;
	}

	public final String getName() {
		return this.name;
	}

	public final String getNameKana() {
		return this.nameKana;
	}
}
