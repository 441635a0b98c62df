/*
 * Exposes create, update and list endpoints under /api/cadastros for four registry entities:
 * companies, users, standard tasks and standard stages. Each endpoint hands the request body or
 * query straight to its Spring Data repository, with no validation or mapping in between. POST and
 * PUT both call save, so the only difference between them is whether the body carries an id. Lists
 * come back in no guaranteed order, except standard stages, which are sorted by ordem.
 */
package br.com.welnomex.project.controller;

import br.com.welnomex.project.entity.Empresa;
import br.com.welnomex.project.entity.EtapaPadrao;
import br.com.welnomex.project.entity.TarefaPadrao;
import br.com.welnomex.project.entity.Usuario;
import br.com.welnomex.project.repository.EmpresaRepository;
import br.com.welnomex.project.repository.EtapaPadraoRepository;
import br.com.welnomex.project.repository.TarefaPadraoRepository;
import br.com.welnomex.project.repository.UsuarioRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/cadastros")
public class CadastroController {

    /**
     * The repositories are field-injected by Spring, so this controller only works as a Spring
     * bean; constructing it with new leaves every repository null.
     */
    @Autowired
    private EmpresaRepository empresaRepository;

    @Autowired
    private UsuarioRepository usuarioRepository;

    @Autowired
    private TarefaPadraoRepository tarefaPadraoRepository;

    @Autowired
    private EtapaPadraoRepository etapaPadraoRepository;

    // --- Empresas ---
    @PostMapping("/empresas")
    public Empresa criarEmpresa(@RequestBody Empresa empresa) {
        // Spring Data save persists when the id is null and merges otherwise, so a POST whose body
        // already has an id acts as an update rather than a new company.
        return empresaRepository.save(empresa);
    }

    @PutMapping("/empresas")
    public Empresa atualizarEmpresa(@RequestBody Empresa empresa) {
        // O save atualiza se o ID já existir
        return empresaRepository.save(empresa);
    }

    @GetMapping("/empresas")
    public List<Empresa> listarEmpresas() {
        return empresaRepository.findAll();
    }

    // --- Usuários ---
    @PostMapping("/usuarios")
    public Usuario criarUsuario(@RequestBody Usuario usuario) {
        // The user is stored exactly as deserialized from the body; nothing here checks for
        // duplicates or required fields.
        return usuarioRepository.save(usuario);
    }

    @PutMapping("/usuarios")
    public Usuario atualizarUsuario(@RequestBody Usuario usuario) {
        return usuarioRepository.save(usuario);
    }

    @GetMapping("/usuarios")
    public List<Usuario> listarUsuarios() {
        return usuarioRepository.findAll();
    }

    // --- Tarefas Padrão ---
    @GetMapping("/tarefas-padrao")
    public List<TarefaPadrao> listarTarefasPadrao() {
        return tarefaPadraoRepository.findAll();
    }

    @PostMapping("/tarefas-padrao")
    public TarefaPadrao criarTarefaPadrao(@RequestBody TarefaPadrao tarefa) {
        return tarefaPadraoRepository.save(tarefa);
    }

    @PutMapping("/tarefas-padrao")
    public TarefaPadrao atualizarTarefaPadrao(@RequestBody TarefaPadrao tarefa) {
        // This PUT depends on the body's id: without one, save creates a new standard task instead
        // of updating an existing one.
        return tarefaPadraoRepository.save(tarefa);
    }

    @GetMapping("/etapas-padrao")
    public List<EtapaPadrao> listarEtapasPadrao() {
        // Sort.by("ordem") sorts ascending on the entity's ordem property, so stages come back in
        // their configured sequence; renaming that property breaks this call when it runs.
        return etapaPadraoRepository.findAll(Sort.by("ordem"));
    }

    @PostMapping("/etapas-padrao")
    public EtapaPadrao criarEtapaPadrao(@RequestBody EtapaPadrao etapa) {
        return etapaPadraoRepository.save(etapa);
    }

    @PutMapping("/etapas-padrao")
    public EtapaPadrao atualizarEtapaPadrao(@RequestBody EtapaPadrao etapa) {
        // As with the other PUT endpoints, an id-less body inserts a new stage rather than
        // failing.
        return etapaPadraoRepository.save(etapa);
    }

}
