package zenletix

import com.m3.app.shared.feature.eop.TodoEopFeature
import org.kodein.type.TypeToken
import org.kodein.type.generic

class TodoEopFeatureTypeToken : TypeToken<TodoEopFeature> by generic<TodoEopFeature>()
