// Stand-in for react-native-share's ShareApplication: the Application names its FileProvider authority.
package cl.json;

public interface ShareApplication {

  String getFileProviderAuthority();
}
