/*
 * Callback interface that is handed a CodecRegistry to configure.
 */
package app.codec.config;

public interface CodecConfigurer {

	void configure(CodecRegistry registry);
}
